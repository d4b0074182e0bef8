package app.config;

import java.io.Serializable;
import java.util.List;

/**
 * Settings for a support chat screen. They travel in the launch intent, so they are serializable;
 * one configuration may carry others, and getConfigurations gives the whole set.
 */
public interface Configuration extends Serializable {
    List getConfigurations();
}
