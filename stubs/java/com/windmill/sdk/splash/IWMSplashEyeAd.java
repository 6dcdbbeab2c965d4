// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: the small "eye" ad left after a splash (the stand-in has none: null).
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
