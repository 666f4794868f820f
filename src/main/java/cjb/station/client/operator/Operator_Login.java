/*
 * Lazily created singleton with no other members; getInstance creates it on first call.
 */
package cjb.station.client.operator;

/**
 * 用户登录注册 Operator
 *
 */
public class Operator_Login {

	private static Operator_Login instance;
	
	public static Operator_Login getInstance() {
		
		if (instance == null) {
			instance = new Operator_Login();
		}
		
		return instance;
	}
}
