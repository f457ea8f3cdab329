// Stand-in for the AWS SDK's Regions.
package com.amazonaws.regions;

public enum Regions {
    AP_SOUTH_1
}
