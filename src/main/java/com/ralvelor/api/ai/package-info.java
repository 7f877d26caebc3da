/**
 * Makes references declared in this package non-null unless annotated otherwise.
 */
@NonNullByDefault
package com.ralvelor.api.ai;

import ej.annotation.NonNullByDefault;
