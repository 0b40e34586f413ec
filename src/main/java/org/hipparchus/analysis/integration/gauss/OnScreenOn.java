/*
 * No state or behavior is declared; the type alone is meaningful.
 */
package org.hipparchus.analysis.integration.gauss;

public class OnScreenOn {
}
