// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: marks a model class
// and names its database. The database holder registers the model's adapter with that database.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}
