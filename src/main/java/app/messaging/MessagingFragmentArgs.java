/*
 * Keeps navigation arguments in a raw map under a single key, showBackButton, which is read back
 * by unboxing to boolean. Two instances are equal when both have or both lack the key and their
 * read values match.
 */
package app.messaging;

import java.util.HashMap;

public final class MessagingFragmentArgs {
  public final HashMap arguments = new HashMap();

  public final boolean getShowBackButton() {
    return (boolean) this.arguments.get("showBackButton");
  }

  @Override
  public final boolean equals(Object object) {
    if(this == object) {
      return true;
    }
    if(object != null) {
      Class otherClass = object.getClass();
      if(MessagingFragmentArgs.class == otherClass) {
        MessagingFragmentArgs other = (MessagingFragmentArgs) object;
        if(this.arguments.containsKey("showBackButton") != other.arguments.containsKey("showBackButton")) {
          return false;
        }
        return this.getShowBackButton() == other.getShowBackButton();
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is 31 plus 1 for true or 0 for false, so it is 32 or 31.
    return (this.getShowBackButton() ? 1 : 0) + 31;
  }

  @Override
  public final String toString() {
    return "MessagingFragmentArgs{showBackButton=" + this.getShowBackButton() + "}";
  }
}
