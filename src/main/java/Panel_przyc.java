/**
 * Panel przyciskow: pokazuje swoje tlo pod polami, wyborem materialu i przyciskiem.
 */
class Panel_przyc extends Panel_moj {
}
