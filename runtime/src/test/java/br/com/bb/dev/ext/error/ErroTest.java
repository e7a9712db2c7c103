/*
 * Checks how Erro manages its monitored keys. Every Erro starts with three default keys,
 * "idRequisicao", "origem" and "motivo", plus any keys from an enum class given to its
 * constructor. A value is kept only for a key that is registered. Removing or cleaning a value
 * resets it to an empty string and keeps the key. ChaveMonitorada keys are compared by name alone.
 */
package br.com.bb.dev.ext.error;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IEnumChaveMonitorada;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ErroTest {

    enum ChavesTeste implements IEnumChaveMonitorada {
        CONTA;

        @Override
        public IChaveMonitorada get() {
            // Each call builds a new key object, so matching it against the registered "conta"
            // relies on name equality, not identity.
            return new ChaveMonitorada("conta", 10);
        }
    }

    /**
     * "agencia" is never registered with any Erro, so values added under it should be dropped.
     */
    private static final ChaveMonitorada NAO_REGISTRADA = new ChaveMonitorada("agencia", 4);

    @Test
    void chavesSaoAsPadraoMaisAsDoEnumEAceitamValorSomenteQuandoRegistradas() {
        Erro erro = new Erro("001", "Falha", ChavesTeste.class);
        assertEquals(Set.of("idRequisicao", "origem", "motivo", "conta"), erro.getChavesMonitoradas());
        assertEquals(Set.of("idRequisicao", "origem", "motivo"), new Erro("002", "Outra").getChavesMonitoradas());

        // The "9999" set under the unregistered key must not appear in the map checked next.
        erro.addVariavel(ChavesTeste.CONTA.get(), "123").addVariavel(NAO_REGISTRADA, "9999")
                .addVariavel(ChavesMonitoradasPadrao.MOTIVO_ERRO.get(), "saldo");
        assertEquals(Map.of("idRequisicao", "", "origem", "", "motivo", "saldo", "conta", "123"),
                erro.getVariaveisMonitoradas());

        // Removal resets only this key to "" and leaves the "motivo" value untouched.
        erro.removeVariavel(ChavesTeste.CONTA.get());
        assertEquals("", erro.getVariaveisMonitoradas().get("conta"));
        assertEquals("saldo", erro.getVariaveisMonitoradas().get("motivo"));

        erro.cleanVariaveisMonitoradas();
        assertEquals(Map.of("idRequisicao", "", "origem", "", "motivo", "", "conta", ""),
                erro.getVariaveisMonitoradas());
    }

    @Test
    void chaveMonitoradaFormataEIgualaPeloNome() {
        // The expected format is "${name:size}", here with size 50 for the default "motivo" key.
        assertEquals("${motivo:50}", ChavesMonitoradasPadrao.MOTIVO_ERRO.get().chaveFormatada());
        // The sizes differ (10 and 99), yet the keys and their hash codes must match.
        assertEquals(new ChaveMonitorada("conta", 10), new ChaveMonitorada("conta", 99));
        assertEquals(new ChaveMonitorada("conta", 10).hashCode(), new ChaveMonitorada("conta", 99).hashCode());
        assertNotEquals(new ChaveMonitorada("conta", 10), NAO_REGISTRADA);
    }
}
