/*
 * Deprecated JAX-RS name-binding annotation for classes or methods; providers bearing it apply
 * only to resources bearing it.
 */
package br.com.bb.dev.ext.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@NameBinding
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Deprecated(forRemoval = true)
public @interface MetricaBB {
}
