/*
 * Application-scoped CDI bean holding two collections of error classes, IEnumErro types and
 * ErrorsInfo types, each starting as an empty ArrayList.
 */
package br.com.bb.dev.ext.exceptions;

import br.com.bb.dev.ext.error.interfaces.IEnumErro;

import java.util.ArrayList;
import java.util.Collection;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ErrorsContainer {

    private Collection<Class<? extends IEnumErro>> enumsErro = new ArrayList<>();

    private Collection<Class<? extends ErrorsInfo>> errors = new ArrayList<>();

    /**
     * Returns the held collection itself, so a caller that adds to it changes this shared
     * application-wide state.
     */
    public Collection<Class<? extends IEnumErro>> getEnumsErro() {
        return this.enumsErro;
    }

    public void setErrorsIEnumErro(Collection<Class<? extends IEnumErro>> errorsIEnumErro) {
        this.enumsErro = errorsIEnumErro;
    }

    public Collection<Class<? extends ErrorsInfo>> getErrors() {
        return this.errors;
    }

    public void setErrors(Collection<Class<? extends ErrorsInfo>> errors) {
        this.errors = errors;
    }
}
