/*
 * Holds the game's text, the app and media identifiers, and the ad placement IDs the ad classes
 * pass to the vivo SDK. The fields are public static and not final, so any code may reassign them
 * before the ads initialise.
 */
package cyneDor;

/**
 * APP_MEDIAID feeds the VAdConfig in MyApplication. BANNER_ID, INSERT_ID and INSERT_VIDEO_ID feed
 * the banner, image interstitial and video interstitial loaders.
 */
public class Constants {

    /**
     * 游戏信息
     */
    public static String APP_TITLE = "3D\u8d2a\u5403\u86c7\u5927\u6218";
    //描述
    public static String APP_DESC = "3D\u8d2a\u5403\u86c7\u5927\u6218\u6b22\u8fce\u4f60";
    //appId
    public static String APP_ID = "YOUR_APP_ID";


    /**
     * 广告媒体id
     */
    public static String APP_MEDIAID = "YOUR_MEDIA_ID";

    public static int SPLASH_AD_TIME = 3000;


    /**
     * 广告位ID
     */
    //开屏广告
    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    //插屏
    public static String INSERT_ID = "YOUR_INSERT_ID";
    //插屏视频
    public static String INSERT_VIDEO_ID = "YOUR_INSERT_VIDEO_ID";
    //普通banner
    public static String BANNER_ID = "YOUR_BANNER_ID";
    //信息流
    public static String NATIVE_ID = "YOUR_NATIVE_ID";
    //信息流banner
    public static String NATIVE_BANNER_ID = "YOUR_NATIVE_BANNER_ID";
    //信息流视频
    public static String NATIVE_VIDEO_ID = "YOUR_NATIVE_VIDEO_ID";
    //激励视频
    public static String VIDEO_ID = "YOUR_VIDEO_ID";

}
