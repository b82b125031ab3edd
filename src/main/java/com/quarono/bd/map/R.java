package com.quarono.bd.map;

public final class R {
}
