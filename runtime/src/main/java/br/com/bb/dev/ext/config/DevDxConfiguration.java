package br.com.bb.dev.ext.config;

import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;

import java.util.Optional;

/**
 * Values are fixed when the application is built and cannot be changed at run time. Keys sit under
 * dev.dx, for example dev.dx.error-legacy-mode.
 */
@ConfigRoot(phase = ConfigPhase.BUILD_AND_RUN_TIME_FIXED, name = "dev.dx")
public class DevDxConfiguration {

    /**
     * Exemplo : br.com.bb.dev.ext.Exemplo,br.com.bb.dev.Exemplo
     */
    @ConfigItem(name = "log.paths.exclusions")
    public Optional<String> exclusions;

    /**
     * Define o inicio do path das classes que devem ser analisadas
     */   
    @ConfigItem(name = "project.group-id", defaultValue = "br.com.bb")
    public String groupId;

    /**
     * Define se será habilitada a geração dos erros do projeto no modo legado.
     */   
    @ConfigItem(name = "error-legacy-mode", defaultValue = "false")
    public Boolean errorLegacyMode;

    /**
     * Define se será habilitada a geração dos erros no open api generator
     */ 
    @ConfigItem(name = "error.enable.openapi", defaultValue = "true")
    public Boolean errorOpenapi;
}
