package adscore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the ad SDK's keep annotation: marks classes the ad activity loads by name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
