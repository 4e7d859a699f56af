// Stand-in for the ad service's request (the ad service cannot be had here): it carries nothing.
package com.google.ads;

public class AdRequest {
}
