package com.telvivo.photocollage.cutmax;

public final class BuildConfig {
}
