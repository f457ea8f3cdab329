package events;

/**
 * An earnings screen (dashboard or Stripe onboarding) was left; EarnBoardingFragment refreshes
 * the account and closes.
 */
public class MessageEvent {
}
