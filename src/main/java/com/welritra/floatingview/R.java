package com.welritra.floatingview;

public final class R {}
