/* Stand-in for the ad mediation SDK's reward, which the app only receives. */
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
