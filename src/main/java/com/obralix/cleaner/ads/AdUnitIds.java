/*
 * Holds a shared three-entry array of ad unit ids that the banner classes index by position.
 */
package com.obralix.cleaner.ads;

public interface AdUnitIds {
    String[] unitIds = createUnitIds();

    static String[] createUnitIds() {
        return new String[]{
            "YOUR_AD_UNIT_ID_1",
            "YOUR_AD_UNIT_ID_2",
            "YOUR_AD_UNIT_ID_3"
        };
    }
    
}
