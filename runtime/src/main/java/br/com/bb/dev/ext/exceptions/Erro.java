/*
 * Mutable error carrying a code, message, source, user help, developer message, more-info text, a
 * sequential and a map from key name to value. It can be filled from an ErrorsInfo or from an
 * IErro, whose monitored values supply the more-info text, developer message and source. It can
 * also be made through the nested Builder, which takes its base text from an ErrorsInfo or a plain
 * message and then runs each text through String.format with the arguments it collected. Errors
 * sort by code, then by message.
 */
package br.com.bb.dev.ext.exceptions;

import br.com.bb.dev.ext.error.ChavesMonitoradasPadrao;
import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IErro;
import br.com.bb.dev.ext.error.interfaces.IErroBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

@Deprecated(forRemoval = true)
public class Erro implements IErroBase, Comparable<IErroBase> {

    private String code;
    private String message;
    private String source;

    private String userHelp;
    private String developerMessage;
    private String moreInfo;

    private String sequential;
    private Map<String, String> variaveisMonitoradas;

    /**
     * Every missing field gets a fallback: code "000", sequential "0" and empty text for the rest,
     * and the monitored map starts empty. A null error throws NullPointerException on the first
     * getter.
     */
    public Erro(final ErrorsInfo error) {
        code = Optional.ofNullable(error.getCodigo()).orElse("000");
        message = Optional.ofNullable(error.getMensagem()).orElse("");
        userHelp = Optional.ofNullable(error.getUserHelp()).orElse("");
        moreInfo = Optional.ofNullable(error.getMoreInfo()).orElse("");
        developerMessage = Optional.ofNullable(error.getDeveloperMessage()).orElse("");
        source = Optional.ofNullable(error.getSource()).orElse("");
        sequential = Optional.ofNullable(error.getSequential()).orElse("0");
        variaveisMonitoradas = new HashMap<>();
    }
    
    
    public Erro(final IErro error) {
        code = Optional.ofNullable(error.getCode()).orElse("000");
        message = Optional.ofNullable(error.getMessage()).orElse("");
        userHelp = "";
        // The request id is looked up by its default key name. For example, the value "abc" gives
        // moreInfo "Id-Requisicao:abc", while a null or empty value leaves moreInfo empty.
        String idRequisicao = error.getVariaveisMonitoradas()
                        .get(ChavesMonitoradasPadrao.ID_REQUISICAO.get().chave());
        if (idRequisicao != null && !idRequisicao.isEmpty()) {
            moreInfo = "Id-Requisicao:" + idRequisicao;
        } else {
            moreInfo = "";
        }
        // developerMessage and source take the map values as they are, with no fallback, so they
        // are null when those keys are absent.
        developerMessage = error.getVariaveisMonitoradas()
                        .get(ChavesMonitoradasPadrao.MOTIVO_ERRO.get().chave());
        source = error.getVariaveisMonitoradas()
                        .get(ChavesMonitoradasPadrao.ORIGEM_ERRO.get().chave());
        sequential = "0";
        // A HashMap copy, so later changes in the source error's map do not show here.
        variaveisMonitoradas = new HashMap<>(error.getVariaveisMonitoradas());
    }
    
    public Erro() {
        this.code = "000";
        this.message = "";
        this.source = "";
        this.userHelp = "";
        this.developerMessage = "";
        this.moreInfo = "";
        // Sequential is empty here, while the other constructors set "0".
        this.sequential = "";
        this.variaveisMonitoradas = new HashMap<>();
    }

    public Erro(final String mensagem, final String source) {
        // Running the no-arg constructor first leaves userHelp, developerMessage and moreInfo
        // empty rather than null.
        this();
        this.code = "000";
        this.message = Optional.ofNullable(mensagem).orElse("");
        this.source = Optional.ofNullable(source).orElse("");
        this.sequential = "0";
    }

    public Erro(final ErrorsInfo msg, final String source) {
        // Reuses the ErrorsInfo constructor for all fields, then replaces its source with the
        // given one, turning null into empty.
        this(msg);
        this.source = Optional.ofNullable(source).orElse("");
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getUserHelp() {
        return userHelp;
    }

    public void setUserHelp(final String userHelp) {
        this.userHelp = userHelp;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public void setDeveloperMessage(final String developerMessage) {
        this.developerMessage = developerMessage;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(final String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public String getSequential() {
        return sequential;
    }

    public void setSequential(final String sequential) {
        this.sequential = sequential;
    }

    public Map<String, String> getVariaveisMonitoradas() {
        return Collections.unmodifiableMap(variaveisMonitoradas);
    }

    @Override
    public int compareTo(final IErroBase o) {
        if (o == null) {
            return 1;
        }
        String oCode = Optional.ofNullable(o.getCode()).orElse("");
        // Codes are compared as text. For example, "002" sorts before "010", and equal codes fall
        // back to the message.
        int compareCodes = getCode().compareTo(oCode);
        if (compareCodes == 0) {
            String oMessage = Optional.ofNullable(o.getMessage()).orElse("");
            return getMessage().compareTo(oMessage);
        }
        return compareCodes;
    }

    /**
     * Collects a base error and format arguments, and build creates a new Erro each time. When
     * built from an ErrorsInfo, build ignores both withCode and the message field.
     */
    public static class Builder {

        private String code;
        private String message;
        private ErrorsInfo enumMensagens;
        private String source;
        /**
         * Left at 0 unless withSequential is called, which build turns into "0".
         */
        private int sequential;
        /**
         * Each argument array defaults to a single empty string. For an empty base text, format
         * returns that string, so texts that were never set stay empty.
         */
        private String[] messageArgs = { "" };
        private String[] moreInfoArgs = { "" };
        private String[] userHelpArgs = { "" };
        private String[] developerMessageArgs = { "" };
        private Map<String, String> variaveisMonitoradas;

        public Builder(final ErrorsInfo enumErro, final String source) {
            this.variaveisMonitoradas = new HashMap<>();
            this.enumMensagens = enumErro;
            this.source = source;
        }

        /**
         * Only message and code are carried over, and source is the one passed. Help texts,
         * sequential and monitored variables start fresh.
         */
        public Builder(final Erro erroOriginal, final String source) {
            this.variaveisMonitoradas = new HashMap<>();
            this.source = Optional.ofNullable(source).orElse("");
            this.message = Optional.ofNullable(erroOriginal.message).orElse("");
            this.code = Optional.ofNullable(erroOriginal.code).orElse("");
        }

        public Builder(final String message, final String source) {
            this.variaveisMonitoradas = new HashMap<>();
            this.message = message;
            this.source = source;
        }

        public Builder withVariaveisMonitoradas(final Map<String, String> variaveisMonitoradas) {
            // Replaces the whole map, dropping entries added earlier by either method; null
            // becomes an empty map.
            this.variaveisMonitoradas = Optional.ofNullable(variaveisMonitoradas).orElse(new HashMap<>());
            return this;
        }

        public Builder withVariaveisMonitoradasComChave(final Map<IChaveMonitorada, String> variaveisMonitoradas) {
            Map<IChaveMonitorada, String> vm = Optional.ofNullable(variaveisMonitoradas).orElse(new HashMap<>());
            // Merges into the current map by key name; a later entry with the same name overwrites
            // an earlier one.
            vm.entrySet().stream()
                    .forEach(e -> this.variaveisMonitoradas.put(e.getKey().chave(), e.getValue()));
            return this;
        }

        public Builder withCode(final String code) {
            this.code = code;
            return this;
        }

        public Builder withFormatedMessage(final String... args) {
            // A null array keeps the previous arguments.
            if (args != null) {
                this.messageArgs = args;
            }
            return this;
        }

        public Builder withSequential(final int sequential) {
            this.sequential = sequential;
            return this;
        }

        public Builder withFormatedMoreInfo(final String... args) {
            if (args != null) {
                this.moreInfoArgs = args;
            }
            return this;
        }

        public Builder withFormatedUserHelp(final String... args) {
            if (args != null) {
                this.userHelpArgs = args;
            }
            return this;
        }

        public Builder withFormatedDeveloperMessage(final String... args) {
            if (args != null) {
                this.developerMessageArgs = args;
            }
            return this;
        }

        private String format(final String value, final String... args) {
            String iValue = Optional.ofNullable(value).orElse("");
            String[] iArgs = Optional.ofNullable(args).orElse(new String[] { "" });
            // With an empty base text, the first argument is returned without formatting, so
            // format("", "x") gives "x".
            if (iValue.isEmpty() && iArgs.length > 0) {
                return iArgs[0];
            }
            // For example, format("Erro %s", "abc") gives "Erro abc". Extra arguments are ignored,
            // and a placeholder with no argument throws MissingFormatArgumentException.
            return String.format(iValue, iArgs);
        }

        public Erro build() {
            Erro erro;
            // Chooses the base: the ErrorsInfo when one was given, otherwise the plain message and
            // source.
            if (enumMensagens != null) {
                erro = new Erro(enumMensagens, source);
            } else {
                erro = new Erro(message, source);
                // A null code falls back to "000", matching the other constructors.
                erro.setCode(Optional.ofNullable(code).orElse("000"));
            }
            erro.setMessage(format(erro.getMessage(), messageArgs));
            erro.setDeveloperMessage(format(erro.getDeveloperMessage(), developerMessageArgs));
            erro.setUserHelp(format(erro.getUserHelp(), userHelpArgs));
            erro.setMoreInfo(format(erro.getMoreInfo(), moreInfoArgs));
            erro.setSequential(String.valueOf(sequential));
            // The builder's own map is handed over without a copy, so the built Erro shares it
            // with this builder.
            erro.variaveisMonitoradas = variaveisMonitoradas;
            return erro;
        }
    }
}
