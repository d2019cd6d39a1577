/*
 * Empty generic class with no members; its instances serve only as distinct marker objects.
 */
package com.lordaren.startup_plus.core.model;

public class Placeholder<T> {
}
