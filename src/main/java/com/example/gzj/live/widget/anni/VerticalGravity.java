/*
 * Source-retained annotation whose int constants name five vertical placements, CENTER through
 * ALIGN_BOTTOM, numbered 0 to 4.
 */
package com.example.gzj.live.widget.anni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}
