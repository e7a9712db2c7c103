/*
 * Error view that adds the set of monitored key names, without values.
 */
package br.com.bb.dev.ext.error.interfaces;

import java.util.Set;

public interface IErroCadastroMensageria extends IErroBase {

    Set<String> getChavesMonitoradas();
}
