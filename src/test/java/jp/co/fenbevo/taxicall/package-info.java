/**
 * The JDK's own TLS serves the stand-in's https hosts, and Conscrypt's EC parameters can't initialise it.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package jp.co.fenbevo.taxicall;

import org.robolectric.annotation.ConscryptMode;
