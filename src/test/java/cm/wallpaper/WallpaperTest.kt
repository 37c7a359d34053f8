/*
 * Runs the wallpaper module under Robolectric against the real WallpaperMgr preferences. The
 * preview screen plays the preview video, and applying stores it and marks the wallpaper set. The
 * setting screen aims the chooser at the service for the stored type and closes on a cancelled
 * result. The live engine loops the applied video muted and swaps its player when the applied
 * video changes. The file provider maps a file to a content URI. The shadow keeps onSettingResult
 * from marking anything set.
 */
package cm.wallpaper

import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.service.wallpaper.WallpaperService
import app.wallpaper.WallpaperFactory
import app.wallpaper.core.IWallpaperMgr
import app.wallpaper.core.WallpaperMgr
import cm.wallpaper.core.LiveVideoService
import cm.wallpaper.core.LiveWallPaperService
import cm.wallpaper.provider.WallFileProvider
import cm.wallpaper.ui.CustomVideoWallPreviewActivity
import cm.wallpaper.ui.WallSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Robolectric's own WallpaperManager shadow needs SDK 36 classes; this one says no live wallpaper is set. */
@Implements(WallpaperManager::class)
class NoLiveWallpaperShadow {
    /**
     * Returning null makes WallpaperMgr.onSettingResult see no live wallpaper, so a chooser result
     * never marks the state set.
     */
    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = null
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoLiveWallpaperShadow::class])
class WallpaperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the factory again, which returns the same cached WallpaperMgr
     * every time.
     */
    private val mgr get() = WallpaperFactory.getInstance().createInstance(IWallpaperMgr::class.java)
    /**
     * The same preferences file that WallpaperMgr writes, used both to check the state and to seed
     * the type.
     */
    private val prefs get() = context.getSharedPreferences(WallpaperMgr.NAME, Context.MODE_PRIVATE)
    /**
     * Two distinct URIs, so the engine test can tell which video each player received.
     */
    private val preview = Uri.parse("file:///sdcard/preview.mp4")
    private val applied = Uri.parse("file:///sdcard/applied.mp4")

    @Test
    fun previewPlaysThePreviewVideoAndApplyAppliesIt() {
        mgr.setPreviewVideoUri(preview)
        val activity = Robolectric.buildActivity(CustomVideoWallPreviewActivity::class.java).setup().get()
        // The shadow records the URI handed to the VideoView and exposes the listener, so the test
        // can fire it.
        val video = shadowOf(activity.videoView)
        assertEquals(preview.toString(), video.videoURIString)
        // The activity is expected to start playback once prepared, so the test fires the listener
        // by hand with a null player.
        video.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Apply must copy the preview to the applied key and reach STATE_SET before the screen
        // finishes.
        activity.findViewById<android.view.View>(R.id.tv_apply).performClick()
        assertEquals(preview, mgr.videoUri)
        assertEquals(WallpaperMgr.STATE_SET, prefs.getInt(WallpaperMgr.KEY_STATE, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wallSettingOpensTheChooserForTheTypesServiceAndClosesOnResult() {
        // Type 0 stands for every value other than 1. Each pass builds a fresh activity and reads
        // its own chooser intent.
        for ((type, service) in listOf(0 to LiveVideoService::class.java, 1 to LiveWallPaperService::class.java)) {
            // commit writes synchronously, so the type is stored before the activity is built.
            prefs.edit().putInt(WallpaperMgr.KEY_TYPE, type).commit()
            val activity = Robolectric.buildActivity(WallSettingActivity::class.java).setup().get()
            // This returns null if the chooser was started without a request code, and the next
            // line would then fail.
            val chooser = shadowOf(activity).nextStartedActivityForResult
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
            assertEquals(ComponentName(context, service),
                chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
            assertFalse(activity.isFinishing)
            // Even a cancelled result must finish the screen.
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun engineLoopsTheAppliedVideoMutedAndRebuildsOnChange() {
        for (uri in listOf(preview, applied)) {
            // Registers a 1000 ms duration with no preparation delay for both URIs, so
            // ShadowMediaPlayer can prepare either source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        mgr.setPreviewVideoUri(applied)
        // Applying before the engine exists puts the applied URI in KEY_VIDEO, ready for when the
        // engine's surface is created.
        mgr.applyPreviewVideo()
        // setupService creates the service first, so the engine is built inside a created service.
        val engine = Robolectric.setupService(LiveVideoService::class.java).onCreateEngine() as LiveVideoService.VideoEngine
        // No shadow attaches the engine: give it a wrapper that says it is not a preview.
        val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
        // allocateInstance makes the nested wrapper object without running any constructor, so all
        // its fields keep their default values.
        val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, Class.forName(WallpaperService::class.java.name + "\$IWallpaperEngineWrapper"))
        // Set through reflection because the field is not visible from the test.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper)
        // Creating a non-preview engine must reach STATE_SET on its own, with no chooser result
        // involved.
        engine.onCreate(engine.getSurfaceHolder())
        assertEquals(WallpaperMgr.STATE_SET, prefs.getInt(WallpaperMgr.KEY_STATE, 0))
        engine.onSurfaceCreated(engine.getSurfaceHolder())
        // Kept as a reference, so the later swap can be shown to produce a different player.
        val first = engine.mediaPlayer
        assertEquals(DataSource.toDataSource(context, applied), shadowOf(first).dataSource)
        assertTrue(first.isLooping)
        // Only the left channel is read back; 0 means muted.
        assertEquals(0f, shadowOf(first).leftVolume)
        // Playback starts only once the engine is told it is visible.
        engine.onVisibilityChanged(true)
        assertTrue(first.isPlaying)

        // Sets the visibility flag in the base engine directly, since nothing under the test
        // reports visibility to it.
        ReflectionHelpers.setField(engine, "mReportedVisible", true)
        mgr.setPreviewVideoUri(preview)
        // Applying again fires the change listener the engine registered, which must replace the
        // player with one playing the new URI.
        mgr.applyPreviewVideo()
        assertNotSame(first, engine.mediaPlayer)
        assertEquals(DataSource.toDataSource(context, preview), shadowOf(engine.mediaPlayer).dataSource)
        assertTrue(engine.mediaPlayer.isPlaying)
        engine.onDestroy()
    }

    @Test
    fun fileUriIsUnderTheWallProvider() {
        val uri = WallFileProvider.getFileUri(context, File(context.filesDir, "wall.mp4"))
        // The expected URI joins the provider authority, the wall path segment and the unchanged
        // file name.
        assertEquals("content://com.lingdong.wifi.key.wall.fileprovider/wall/wall.mp4", uri.toString())
    }
}
