/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.midetro.dragonballcamera.fragment;

class PlaceholderHolder {
}
