/*
 * Hands the ErrorsInfo and IEnumErro classes found during the build to the ErrorsContainer bean,
 * so it knows the error types at startup; the errors field and its accessors are not read by
 * configureBeans.
 */
package br.com.bb.dev.ext;

import br.com.bb.dev.ext.error.interfaces.IEnumErro;
import br.com.bb.dev.ext.exceptions.ErrorsContainer;
import br.com.bb.dev.ext.exceptions.ErrorsInfo;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.annotations.Recorder;

import java.util.Collection;

/**
 * Quarkus records calls to this class during the build and replays them when the application
 * starts.
 */
@Recorder
public class DxExtRecorder {

    private Collection<Class<? extends ErrorsInfo>> errors;

    public Collection<Class<? extends ErrorsInfo>> getErrors() {
        return errors;
    }

    public void setErrors(final Collection<Class<? extends ErrorsInfo>> errors) {
        this.errors = errors;
    }
    /**
     * Looks up the ErrorsContainer bean and passes it both class collections.
     */
    public void configureBeans(final BeanContainer beanContainer, final Collection<Class<? extends ErrorsInfo>> beanClassErrorsInfo,
                                Collection<Class<? extends IEnumErro>> beanClassIEnumErro) {
        // Both collections go to the container's bean, not to this recorder's own errors field.
        ErrorsContainer instance = beanContainer.instance(ErrorsContainer.class);
        instance.setErrors(beanClassErrorsInfo);
        instance.setErrorsIEnumErro(beanClassIEnumErro);
    }

}
