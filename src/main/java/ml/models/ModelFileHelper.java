/*
 * Holds a ModelStorage and a shared logger, plus three constant directory-style names built from
 * one format pattern for translate, custom and base models.
 */
package ml.models;

import logging.Logger;

import mlcore.ModelStorage;

public class ModelFileHelper {
  public static final Logger logger = new Logger("ModelFileHelper", "");
  public static final String translateModels = String.format("com.google.mlkit.%s.models", "translate");
  public static final String customModels = String.format("com.google.mlkit.%s.models", "custom");
  public static final String baseModels = String.format("com.google.mlkit.%s.models", "base");
  public final ModelStorage storage;

  public ModelFileHelper(ModelStorage storage) {
    this.storage = storage;
  }
}
