/*
 * Builds an error with a code, a message and a map of monitored keys, each starting with an empty
 * value. The keys are the constants of any enum classes passed in plus those of
 * ChavesMonitoradasPadrao. Because addVariavel only fills keys that already exist, the key set is
 * fixed at construction; after that, values can only be set, blanked or cleared. Readers get new
 * collections keyed by key name, not the internal map.
 */
package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IEnumChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IErro;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Erro implements IErro {

    private String code;
    private String message;
    private Map<IChaveMonitorada, String> variaveisMonitoradas;

    public Erro(final String code, final String message) {
        this.variaveisMonitoradas = new HashMap<>(transformarEmMapa(ChavesMonitoradasPadrao.class));
        this.code = code;
        this.message = message;
    }
    
    public Erro(final String code, final String message, final Class<? extends IEnumChaveMonitorada>... enumsChaves) {
        this.variaveisMonitoradas = new HashMap<>(transformarEmMapa(enumsChaves));
        this.variaveisMonitoradas.putAll(transformarEmMapa(ChavesMonitoradasPadrao.class));
        this.code = code;
        this.message = message;
    }
    
    private Map<IChaveMonitorada, String> transformarEmMapa(
            final Class<? extends IEnumChaveMonitorada>... enumsChaves) {
        // A null varargs array yields an empty map, and the filter drops any class that is not an
        // enum.
        if (Optional.ofNullable(enumsChaves).isEmpty()) {
            return new HashMap<>();
        }
        return Arrays.stream(enumsChaves)
                .filter(Class::isEnum)
                .map(Class::getEnumConstants)
                .flatMap(Stream::of)
                .map(IEnumChaveMonitorada::get)
                .collect(Collectors.toMap(x -> x, x-> ""));
    }

    @Override
    public Map<String, String> getVariaveisMonitoradas() {
        // Keys are turned into their chave() text; two keys with the same text would make toMap
        // throw.
        return Collections.unmodifiableMap(variaveisMonitoradas.entrySet()
            .stream()
            .collect(Collectors.toMap(e -> e.getKey().chave(), Map.Entry::getValue)));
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
    public Set<String> getChavesMonitoradas() {
        return variaveisMonitoradas.keySet().stream()
                .map(IChaveMonitorada::chave)
                .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public IErro addVariavel(final IChaveMonitorada chave, final String valor) {
        // Keys that were not created at construction are ignored, so the key set never grows.
        if (variaveisMonitoradas.containsKey(chave)) {
            variaveisMonitoradas.put(chave, valor);
        }
        return this;
    }

    @Override
    public IErro removeVariavel(final IChaveMonitorada chave) {
        if (variaveisMonitoradas.containsKey(chave)) {
            // The value is blanked rather than the entry deleted, so the key still appears in
            // getChavesMonitoradas.
            variaveisMonitoradas.put(chave, "");
        }
        return this;
    }

    @Override
    public void cleanVariaveisMonitoradas() {
        variaveisMonitoradas.entrySet().forEach(e -> e.setValue(""));
    }
}
