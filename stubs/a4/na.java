package a4;

/**
 * Stand-in for Google Mobile Ads' mediation adapter creator (minified name); the stand-in has no
 * mediation.
 */
public class na {
}
