package com.google.androidx;

import unnamed.ThreadUtils;

/** The ad code's name for ThreadUtils (postToMain, postDelayed). */
public class MainHandler extends ThreadUtils {
}
