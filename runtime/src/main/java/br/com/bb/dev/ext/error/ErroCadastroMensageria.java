/*
 * Keeps an error's code, message and the set of monitored key names, without their values. It can
 * be built from either an IErro or an ErrorsInfo. A null source leaves the code, message and set
 * empty. Ordering matches ErroApresentacao: code first, then message, with a null argument first.
 */
package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IErro;
import br.com.bb.dev.ext.error.interfaces.IErroBase;
import br.com.bb.dev.ext.error.interfaces.IErroCadastroMensageria;
import br.com.bb.dev.ext.exceptions.ErrorsInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ErroCadastroMensageria implements IErroCadastroMensageria, Comparable<IErroBase> {

    private String code;
    private String message;
    private Set<String> variaveisMonitoradas;

    public ErroCadastroMensageria(final IErro erro) {
        this.code = "";
        this.message = "";
        this.variaveisMonitoradas = new HashSet<>();
        if (erro != null) {
            this.code = erro.getCode();
            this.message = erro.getMessage();
            // An IErro already exposes the names alone through getChavesMonitoradas.
            this.variaveisMonitoradas = Optional.ofNullable(erro.getChavesMonitoradas())
                    .orElse(new HashSet<>());
        }
    }

    public ErroCadastroMensageria(final ErrorsInfo erro) {
        this.code = "";
        this.message = "";
        this.variaveisMonitoradas = new HashSet<>();
        if (erro != null) {
            this.code = erro.getCode();
            this.message = erro.getMessage();
            Optional<Map<String, String>> varMonitorada = Optional.ofNullable(erro.getVariaveisMonitoradas());
            if (varMonitorada.isPresent()) {
                // Only the key names of the ErrorsInfo map are kept. Being the map's keySet view,
                // the set reflects any later changes to that map.
                this.variaveisMonitoradas = varMonitorada.get().keySet();
            } else {
                variaveisMonitoradas = new HashSet<>();    
            }
        }
    }

    @Override
    public Set<String> getChavesMonitoradas() {
        // Callers cannot change the set through this wrapper, but it still shows changes made to
        // the backing set.
        return Collections.unmodifiableSet(variaveisMonitoradas);
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int compareTo(final IErroBase o) {
        if (o == null) {
            return 1;
        }
        String oCode = Optional.ofNullable(o.getCode()).orElse("");
        // For example, codes "E01" and "E01" tie, so the messages decide the order; "E01" against
        // "E02" is negative.
        int compareCodes = getCode().compareTo(oCode);
        if (compareCodes == 0) {
            String oMessage = Optional.ofNullable(o.getMessage()).orElse("");
            return getMessage().compareTo(oMessage);
        }
        return compareCodes;
    }
}
