package com.google.androidx;

import unnamed.SecurityUtils;

/** The ad code's name for SecurityUtils.decrypt. */
public class AesDecryptor extends SecurityUtils {
}
