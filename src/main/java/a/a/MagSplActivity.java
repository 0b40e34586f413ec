package a.a;

import garbevio.rate.math.easy.calcd_hybrid.internal.SplashActivity2;

/**
 * Declares no members, so it behaves exactly like SplashActivity2 under this class name.
 */
public class MagSplActivity extends SplashActivity2{
}
