/*
 * Couples an InstanceManager with its BinaryMessenger, both reached through the registrar's api.
 */
package webview

import app.pigeon.camerax.InstanceManager
import messaging.BinaryMessenger

class PigeonApiRegistrar(val api: InstanceManagerApi)

class InstanceManagerApi(val instanceManager: InstanceManager, val messenger: BinaryMessenger)
