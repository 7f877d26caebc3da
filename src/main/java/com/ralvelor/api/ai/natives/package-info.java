/**
 * Makes non-null the default for parameters, returns and fields in this package.
 */
@NonNullByDefault
package com.ralvelor.api.ai.natives;

import ej.annotation.NonNullByDefault;
