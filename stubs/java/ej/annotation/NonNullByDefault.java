// Stand-in for MicroEJ's annotation library (ej.library.runtime:annotation), which no registry here serves.
package ej.annotation;

public @interface NonNullByDefault {
}
