package cm.wallpaper.core;

/**
 * The second live wallpaper service, which WallSettingActivity targets for wallpaper type 1. It
 * plays the same video.
 */
public class LiveWallPaperService extends LiveVideoService {
}
