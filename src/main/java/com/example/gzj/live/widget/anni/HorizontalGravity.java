/*
 * Source-retained annotation whose int constants name five horizontal placements, CENTER through
 * ALIGN_RIGHT, numbered 0 to 4.
 */
package com.example.gzj.live.widget.anni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalGravity {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
