package rui.prop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a prop key constant with the type of its value (and of the elements for a collection).
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface PropData {

    Class dataType();

    Class collectionDataType() default Object.class;
}
