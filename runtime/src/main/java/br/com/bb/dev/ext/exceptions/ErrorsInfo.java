/*
 * Deprecated error contract built on IErroBase. Implementors supply the Portuguese-named getters,
 * and default methods map the English-named code and message onto them, leave source and
 * sequential empty, and report no monitored variables.
 */
package br.com.bb.dev.ext.exceptions;

import br.com.bb.dev.ext.error.ChavesMonitoradasPadrao;
import br.com.bb.dev.ext.error.interfaces.IErro;
import br.com.bb.dev.ext.error.interfaces.IErroBase;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

@Deprecated(forRemoval = true)
public interface ErrorsInfo extends IErroBase {

    String getCodigo();

    String getMensagem();

    String getUserHelp();

    String getDeveloperMessage();

    String getMoreInfo();

    default String getSource() {
        return "";
    }

    default String getSequential() {
        return "";
    }

    default String getCode() {
        return this.getCodigo();
    }

    default String getMessage() {
        return this.getMensagem();
    }

    /**
     * Reads origin and reason from the error's monitored-variable map by the standard keys, using
     * empty strings when a key is absent. It then builds an Erro from message, origin, code,
     * reason and the whole map.
     */
    static Erro toErro(IErro erro) {
        final String origem = Optional.ofNullable(erro.getVariaveisMonitoradas().get(ChavesMonitoradasPadrao.ORIGEM_ERRO.get().chave())).orElse("");
        final String motivo = Optional.ofNullable(erro.getVariaveisMonitoradas().get(ChavesMonitoradasPadrao.MOTIVO_ERRO.get().chave())).orElse("");
        return new Erro.Builder(erro.getMessage(), origem)
                .withCode(erro.getCode())
                .withFormatedDeveloperMessage(motivo)
                .withVariaveisMonitoradas(erro.getVariaveisMonitoradas())
                .build();
    }

    default Map<String, String> getVariaveisMonitoradas() {
        return Collections.emptyMap();
    }
}
