/*
 * Holds a lookup table from ProfileEvent.ProfileAction ordinals to the case numbers 1 to 4 that a
 * switch over those actions uses.
 */
package pl.com.meldalia.donpedro.presentation.profile;

// Maps ProfileEvent.ProfileAction constants to the case indices used when switching over them.
public final class ProfileActionSwitchMap
{
  /**
   * Sized by values().length, so it has one slot per constant; any constant not set in the static
   * block keeps 0, which matches no case.
   */
  public static final int[] $SwitchMap$pl$com$rst$donpedro$presentation$profile$ProfileUI$ProfileUIAction = new int[ProfileEvent.ProfileAction.values().length];
  
  static
  {
    $SwitchMap$pl$com$rst$donpedro$presentation$profile$ProfileUI$ProfileUIAction[ProfileEvent.ProfileAction.OpenProfile.ordinal()] = 1;
    $SwitchMap$pl$com$rst$donpedro$presentation$profile$ProfileUI$ProfileUIAction[ProfileEvent.ProfileAction.OpenChangePhone.ordinal()] = 2;
    $SwitchMap$pl$com$rst$donpedro$presentation$profile$ProfileUI$ProfileUIAction[ProfileEvent.ProfileAction.Save.ordinal()] = 3;
    $SwitchMap$pl$com$rst$donpedro$presentation$profile$ProfileUI$ProfileUIAction[ProfileEvent.ProfileAction.Cancel.ordinal()] = 4;
  }
}
