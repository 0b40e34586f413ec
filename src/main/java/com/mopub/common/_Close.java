package com.mopub.common;

/** Why an SDK pop-up screen was closed. */
public enum _Close {
    NOT_INITIALIZED, CLOSE_BUTTON, M_2, M_4
}
