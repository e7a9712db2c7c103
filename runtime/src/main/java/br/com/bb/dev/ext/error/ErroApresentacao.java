/*
 * Keeps a read-only copy of an error's code, message and key-name-to-value map, taken from an
 * IErro at construction. A null error leaves the code and message empty and the map empty.
 * Instances sort by code, then by message, and a null argument sorts first.
 */
package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IErro;
import br.com.bb.dev.ext.error.interfaces.IErroApresentacao;
import br.com.bb.dev.ext.error.interfaces.IErroBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ErroApresentacao implements IErroApresentacao, Comparable<IErroBase> {

    private String code;
    private String message;
    private Map<String, String> variaveisMonitoradas;

    public ErroApresentacao(final IErro erro) {
        this.code = "";
        this.message = "";
        this.variaveisMonitoradas = new HashMap<>();
        if (erro != null) {
            this.code = erro.getCode();
            this.message = erro.getMessage();
            // A null map from the source error is replaced by an empty one, so
            // getVariaveisMonitoradas never wraps null.
            this.variaveisMonitoradas = Optional.ofNullable(erro.getVariaveisMonitoradas())
                    .orElse(new HashMap<>());
        }
    }

    @Override
    public Map<String, String> getVariaveisMonitoradas() {
        return Collections.unmodifiableMap(variaveisMonitoradas);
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
    public int compareTo(IErroBase o) {
        if (o == null) {
            return 1;
        }
        String oCode = Optional.ofNullable(o.getCode()).orElse("");
        // Codes are compared as text. For example, "A1" against "B1" returns a negative value
        // without reading the messages, while "A1" against "A1" lets the messages decide.
        int compareCodes = getCode().compareTo(oCode);
        if (compareCodes == 0) {
            String oMessage = Optional.ofNullable(o.getMessage()).orElse("");
            return getMessage().compareTo(oMessage);
        }
        return compareCodes;
    }
}
