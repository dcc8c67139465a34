/*
 * Stand-in for the JBoss AS 5 (JBossWS SPI) annotation of the same name, which no package
 * registry serves. It only lets ListUsersFacadeBeanWSSoap compile: WildFly does not read it,
 * and publishes the endpoint under the WAR's own context root.
 */
package org.jboss.wsf.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebContext {
	String contextRoot() default "";
}
