/*
 * Base view model that runs coroutines either on its own supervisor job with the Main dispatcher
 * or on viewModelScope, and keeps a LiveData loading flag. Flow subscriptions set the flag when
 * they start and clear it after an item or an error. Uncaught errors from launchHandler and from
 * collection go through handleError to the last stored callback.
 */
package dalnotro.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.miveza.dalnotro.AiPhotoApplication

abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver, CoroutineScope {

	/**
	 * Each launchHandler call overwrites this, so an error from any launch reaches whichever
	 * callback was set most recently, or none if that was null.
	 */
	private var errorCallback: ((String?) -> Unit)? = null
	@get:JvmName("loadingStateValue") private val loadingState by lazy { MutableLiveData<Boolean>() }
	private val job = SupervisorJob()
	private val application by lazy { AiPhotoApplication.getInstance() }

	@get:JvmName("repositoryValue") private val repository: BaseActivity? by lazy { AppLifecycleHub.getTopActivity() }

	private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
		throwable.printStackTrace()
		handleError(throwable)
	}

	/**
	 * Plain launch calls on this class, such as the one in hideLoading, run on this job on the
	 * main thread.
	 */
	override val coroutineContext: CoroutineContext
		get() = job + Dispatchers.Main

	override fun onCleared() {
		super.onCleared()
		// Both scopes are cancelled here so pending work from either one stops with the view
		// model.
		job.cancel()
		viewModelScope.cancel()
	}

	private fun handleError(throwable: Throwable?, code: String? = null) {
		throwable?.printStackTrace()

		// 单独回调
		errorCallback?.invoke(throwable?.message)
	}

	protected fun hideLoading() {
		// Runs as a new coroutine, so the flag turns false after the current main-thread work
		// finishes.
		launch(Dispatchers.Main) { getLoadingState().value = false }
	}

	fun <T> flowOnIO(data: T) = flow { emit(data) }.flowOn(Dispatchers.IO)

	fun getLoadingState() = loadingState

	protected fun getRepository() = repository

	// 公共协程启动方法
	// 处理异常
	protected fun launchHandler(
		errorCallback: ((String?) -> Unit)? = null,
		block: suspend CoroutineScope.() -> Unit
	) {
		this.errorCallback = errorCallback
		viewModelScope.launch(exceptionHandler, block = block)
	}

	// 订阅Flow
	fun <T> Flow<T>.subscribe(
		showLoading: Boolean = true,
		keepLoading: Boolean = false,
		onNext: (T) -> Unit
	) {
		onStart {
			// showLoading is applied only when value is exactly false; a null value leaves the
			// state unchanged.
			if (getLoadingState().value == false) {
				getLoadingState().value = showLoading
			}
		}.onEach {
			// 收集,正常回调，onNext运行在主线程中
			withContext(Dispatchers.Main) {
				onNext(it)
				// With keepLoading true, the flag stays set after items and is only cleared when
				// an error is caught.
				if (!keepLoading) {
					hideLoading()
				}
			}
		}.catch {
			// 收集过程中抛出的异常
			Throwable(it).apply {
				printStackTrace()
				withContext(Dispatchers.Main) {
					hideLoading()
					// Since the caught error is wrapped as a cause, an IOException("timeout")
					// reaches the callback as "java.io.IOException: timeout".
					handleError(this@apply)
				}
			}
		}.launchIn(viewModelScope)
	}
}
