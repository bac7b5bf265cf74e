/*
 * Empty serializable target for Gson. With no fields, parsing keeps no values from the
 * configuration.
 */
package com.alvenex.videochat.core.model;

import java.io.Serializable;

public class QbConfig implements Serializable {
}
