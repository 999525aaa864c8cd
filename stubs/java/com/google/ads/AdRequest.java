// Stand-in for the ad service's AdRequest: the ad service itself is not rebuilt.
package com.google.ads;

public class AdRequest {
}
