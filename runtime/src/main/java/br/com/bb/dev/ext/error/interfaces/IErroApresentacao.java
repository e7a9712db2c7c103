/*
 * Error view that adds the monitored variables as a map from key name to value.
 */
package br.com.bb.dev.ext.error.interfaces;

import java.util.Map;

public interface IErroApresentacao extends IErroBase {

    Map<String, String> getVariaveisMonitoradas();
}
