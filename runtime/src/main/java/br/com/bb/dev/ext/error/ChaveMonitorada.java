/*
 * Holds a monitored key name together with a size limit. Equality, hashing and ordering all look
 * only at the key name, so two instances with the same name but different limits are equal and
 * share one map slot. compareTo places any instance after a null argument.
 */
package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;

import java.util.Objects;
import java.util.Optional;

public class ChaveMonitorada implements IChaveMonitorada {

    private String chave;
    private int tamanhoLimite;

    public ChaveMonitorada(final String chave, final int tamanhoLimite) {
        this.chave = chave;
        this.tamanhoLimite = tamanhoLimite;
    }

    @Override
    public String chave() {
        return chave;
    }

    @Override
    public int tamanho() {
        return tamanhoLimite;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChaveMonitorada)) {
            return false;
        }
        ChaveMonitorada that = (ChaveMonitorada) o;
        return Objects.equals(chave(), that.chave());
    }

    @Override
    public int hashCode() {
        return Objects.hash(chave());
    }

    @Override
    public int compareTo(IChaveMonitorada o) {
        if (o == null) {
            return 1;
        }
        // A null key is ordered as empty text, so it comes before any non-empty key.
        String thisChave = Optional.ofNullable(chave()).orElse("");
        String otherChave = Optional.ofNullable(o.chave()).orElse("");
        return thisChave.compareTo(otherChave);
    }
}
