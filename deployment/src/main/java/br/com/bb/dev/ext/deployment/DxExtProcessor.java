/*
 * Registers the extension with Quarkus at build time: the feature name, beans kept alive, two
 * JAX-RS providers, the /errors and /info routes, and an optional OpenAPI filter. Adding
 * EnumErroPadrao to the index in beans lets configurarErros find it, because configurarErros scans
 * the combined index for every implementor of ErrorsInfo and IEnumErro. configurarErros then loads
 * those classes and records one call that hands them, with the bean container, to the recorder at
 * static init. ExemploSemOpenApiTest shows that the OpenAPI filter is the only step that depends
 * on configuration.
 */
package br.com.bb.dev.ext.deployment;

import br.com.bb.dev.ext.DxExtRecorder;
import br.com.bb.dev.ext.config.DevDxConfiguration;
import br.com.bb.dev.ext.error.EnumErroPadrao;
import br.com.bb.dev.ext.error.interfaces.IEnumErro;
import br.com.bb.dev.ext.exceptions.ErrorsContainer;
import br.com.bb.dev.ext.exceptions.ErrorsInfo;
import br.com.bb.dev.ext.filters.ExceptionsErroNegocialFilter;
import br.com.bb.dev.ext.filters.ExceptionsFilter;
import br.com.bb.dev.ext.filters.OpenApiFilter;
import br.com.bb.dev.ext.log.RequestScopeID;
import br.com.bb.dev.ext.rest.ErrorsHandler;
import br.com.bb.dev.ext.rest.InfoHandler;

import io.quarkus.arc.deployment.AdditionalBeanBuildItem;
import io.quarkus.arc.deployment.BeanContainerBuildItem;
import io.quarkus.deployment.annotations.BuildProducer;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.AdditionalIndexedClassesBuildItem;
import io.quarkus.deployment.builditem.CombinedIndexBuildItem;
import io.quarkus.deployment.builditem.FeatureBuildItem;
import io.quarkus.resteasy.common.spi.ResteasyJaxrsProviderBuildItem;
import io.quarkus.smallrye.openapi.deployment.spi.AddToOpenAPIDefinitionBuildItem;
import io.quarkus.vertx.http.deployment.RouteBuildItem;

import java.util.Collection;
import java.util.stream.Collectors;

import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.IndexView;

/**
 * Build steps of the extension: beans, exception mappers, the error catalogue, routes and OpenAPI.
 */
class DxExtProcessor {

    /**
     * Name reported by Quarkus among the installed features.
     */
    private static final String FEATURE = "dev-dx";

    @BuildStep
    FeatureBuildItem feature() {
        return new FeatureBuildItem(FEATURE);
    }

    @BuildStep
    void beans(final BuildProducer<AdditionalBeanBuildItem> beans,
            final BuildProducer<ResteasyJaxrsProviderBuildItem> providers,
            final BuildProducer<AdditionalIndexedClassesBuildItem> indexados) {
        // unremovableOf keeps these beans even when no injection point in the application refers
        // to them, since ArC would otherwise drop unused beans.
        beans.produce(AdditionalBeanBuildItem.unremovableOf(ErrorsContainer.class));
        beans.produce(AdditionalBeanBuildItem.unremovableOf(RequestScopeID.class));
        beans.produce(AdditionalBeanBuildItem.unremovableOf(ExceptionsFilter.class));
        beans.produce(AdditionalBeanBuildItem.unremovableOf(ExceptionsErroNegocialFilter.class));
        // Registered by class name as JAX-RS providers, on top of being beans, so RESTEasy applies
        // them to every resource.
        providers.produce(new ResteasyJaxrsProviderBuildItem(ExceptionsFilter.class.getName()));
        providers.produce(new ResteasyJaxrsProviderBuildItem(ExceptionsErroNegocialFilter.class.getName()));
        // EnumErroPadrao lives in the runtime module, which the application index may not cover,
        // so indexing it here is what makes code "000" appear first in /errors.
        indexados.produce(new AdditionalIndexedClassesBuildItem(EnumErroPadrao.class.getName()));
    }

    /**
     * Hands the application's error enums to ErrorsContainer.
     */
    @BuildStep
    @Record(ExecutionTime.STATIC_INIT)
    void configurarErros(final DxExtRecorder recorder, final CombinedIndexBuildItem index,
            final BeanContainerBuildItem beanContainer) {
        // The classes are loaded during the build, and the recorded call replays them at static
        // init. Both lists are empty when the application declares no matching enum.
        recorder.configureBeans(beanContainer.getValue(),
                carregarImplementacoes(index.getIndex(), ErrorsInfo.class),
                carregarImplementacoes(index.getIndex(), IEnumErro.class));
    }

    /**
     * Handler instances are created at build time. The tests expect 405 for any method other than
     * GET on these paths.
     */
    @BuildStep
    void rotas(final BuildProducer<RouteBuildItem> rotas) {
        rotas.produce(new RouteBuildItem("/errors", new ErrorsHandler()));
        rotas.produce(new RouteBuildItem("/info", new InfoHandler()));
    }

    @BuildStep
    void openApi(final DevDxConfiguration config, final BuildProducer<AddToOpenAPIDefinitionBuildItem> filtros) {
        // Boolean.TRUE.equals treats an unset (null) value like false, so the filter is added only
        // when the flag is explicitly true.
        if (Boolean.TRUE.equals(config.errorOpenapi)) {
            filtros.produce(new AddToOpenAPIDefinitionBuildItem(new OpenApiFilter()));
        }
    }

    /**
     * The cast is unchecked because generics are erased. It holds because every name comes from
     * getAllKnownImplementors of tipo, which also includes indirect implementors.
     */
    @SuppressWarnings("unchecked")
    private static <T> Collection<Class<? extends T>> carregarImplementacoes(final IndexView index,
            final Class<T> tipo) {
        return index.getAllKnownImplementors(DotName.createSimple(tipo.getName())).stream()
                .map(ClassInfo::name)
                .map(nome -> (Class<? extends T>) carregar(nome.toString()))
                .collect(Collectors.toList());
    }

    /**
     * initialize is false, so enum constants and static blocks do not run during the build. A
     * class in the index but missing from the class loader fails the build with
     * IllegalStateException.
     */
    private static Class<?> carregar(final String nome) {
        try {
            return Class.forName(nome, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
